/* Stand-in for the Vungle SDK: only the members this project calls. */
package com.vungle.publisher;

public class AdConfig {
    private boolean soundEnabled = true;
    private boolean backButtonImmediatelyEnabled = false;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setBackButtonImmediatelyEnabled(boolean backButtonImmediatelyEnabled) {
        this.backButtonImmediatelyEnabled = backButtonImmediatelyEnabled;
    }
}
