package survey;

/**
 * Told whether the survey could be fetched from the CDN.
 */
public interface SurveyCheckListener {
    void onResult(boolean result);
}
