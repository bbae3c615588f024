package com.prilaren.zendavo.bean;

/**
 * One shooting-mode tutorial: its id, name and text, and the before/after pictures it downloads
 * from the CDN (tutorial/scene_mode/).
 */
public class TutorialRes {
    public int id;
    public String modeName;
    public String modeDesc;
    public String beforeImage;
    public String afterImage;
}
