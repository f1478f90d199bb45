/* Stand-in for the RevMob SDK: only the members this project calls. */
package rm.com.android.sdk;

public interface RmListener {
    /** Result of Rm.cacheInterstitial. */
    interface Cache {
        void onRmAdReceived();

        void onRmAdNotReceived(String error);
    }

    /** Events of Rm.showInterstitial. */
    interface Show {
        void onRmAdDisplayed();

        void onRmAdFailed(String error);

        void onRmAdClicked();

        void onRmAdDismissed();
    }
}
