// Stand-in for the consent SDK's (User Messaging Platform) consent information: the consent
// status (1 not required, 2 required).
package com.google.android.ump;

public interface ConsentInformation {
    int getConsentStatus();
}
