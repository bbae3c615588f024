/*
 * Holds a foreword text and a list of question-and-answer pairs.
 */
package com.prilaren.zendavo.bean;

import java.util.List;

public class FailRestoreConfig {
    public String foreword;
    public List<QA> questions;

    public static class QA{
        public String q;
        public String a;
    }
}
