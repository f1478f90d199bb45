/* Stand-in for the Millennial Media (AOL) SDK: only the members this project calls. */
package com.millennialmedia;

public class AppInfo {
    private String siteId;

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
