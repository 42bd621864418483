// Stand-in for the OPPO/nearme instant router SDK's request callback (not served); the app calls none of its members.
package com.nearme.instant.router.callback;

public interface Callback {
}
