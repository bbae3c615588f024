/*
 * Filter that finds its resource as the lut file inside its category folder.
 */
package com.prilaren.zendavo.bean.filter;

/**
 * @desciption LUT滤镜
 */

public class LutFilter extends Filter {
    public String lut;

    @Override
    public String getResRelativePath() {
        return categoryName + "/lut/" + lut;
    }

}
