/* Part of the backend replacement (see CrmServer): the Search routes. */
package com.briridex.server;

public class SearchApi {
    static void register(CrmServer s) {
    }
}
