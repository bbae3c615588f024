package ads.mediation;

import java.util.Date;
import java.util.Set;

/**
 * Deprecated as a whole; getGender, getKeywords and isChildDirected lack their own deprecation
 * mark.
 */
@Deprecated
public interface AdTargeting {

    /**
     * Gets the desired user's gender.
     */
    int getGender();

    /**
     * Gets all targeting keywords (interests).
     */
    Set<String> getKeywords();

    /**
     * Gets the desired user's birthdate.
     */
    @Deprecated
    Date getBirthday();

    /**
     * Indicates it is testing mode or not.
     *
     * @return {@code true} if testing mode is enabled.
     */
    @Deprecated
    boolean isTesting();

    /**
     * Gets the orientation.
     */
    @Deprecated
    int getOrientation();

    /**
     * Gets child directed treatment.
     *
     * @return {@code true} if child directed treatment is on.
     */
    boolean isChildDirected();
}
