package player;

import app.storage.FileUtils;

import survey.FetchSurveyCallback;
import survey.SurveyManager;

/**
 * Background work chosen by kind: 7 keeps the survey fetched from the CDN in the app's files
 * (.userresearch/survey.json) and notes its version as the local one.
 */
public final class WorkerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public WorkerTask(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                SurveyManager manager = ((FetchSurveyCallback) target).manager;
                if (FileUtils.writeFile((String) data, manager.getFilesDirPath() + "/.userresearch/survey.json")) {
                    manager.preferences.edit().putString("localJsonVersion", manager.getResourceFileName()).apply();
                }
                return;
            default:
        }
    }
}
