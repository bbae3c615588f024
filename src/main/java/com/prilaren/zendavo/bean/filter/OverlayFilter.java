/*
 * Filter that finds its overlay file inside its category folder; blend mode defaults to screen and
 * scale type to fill_center.
 */
package com.prilaren.zendavo.bean.filter;

/**
 * @desciption Overlay滤镜
 */

public class OverlayFilter extends Filter{

	public String overlay;
	public String mode = "screen";
	public String scaleType = "fill_center";

    @Override
    public String getResRelativePath() {
        return categoryName + "/overlay/" + overlay;
    }

}
