// Stand-in for the SKT billing library's ItemAuthInfo (the library is not to be had here): the
// answer to a single item query for a bought item.
package com.cynetix.iap.net;

public class ItemAuthInfo {
}
