package com.prilaren.userresearch.data.model;

/**
 * A row of the survey list.
 */
public class RvBaseItem {
}
