// Stand-in for the SKT billing library's ItemUse (the library is not to be had here): the type of
// the item-use answer the client listener declares.
package com.cynetix.iap.net;

public class ItemUse {
}
