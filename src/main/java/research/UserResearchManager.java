package research;

/**
 * Survey set-up state: the CDN name startup gives it, and whether the survey set-up has run.
 */
public final class UserResearchManager {
    public String gzyName;
    public boolean initialized;
    /** The loaded survey config and its questions; null until loaded. */
    public Object researchConfig;
    public Object researchQuestions;

    public static UserResearchManager getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final UserResearchManager INSTANCE = new UserResearchManager();
    }
}
