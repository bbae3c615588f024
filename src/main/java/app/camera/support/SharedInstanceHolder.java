package app.camera.support;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * One process-wide ObjectMapper instance, created when this class is first loaded.
 */
public class SharedInstanceHolder {
    public static final ObjectMapper sharedInstance = new ObjectMapper();
}
