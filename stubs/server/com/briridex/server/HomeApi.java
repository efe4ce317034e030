/* Part of the backend replacement (see CrmServer): the Home routes. */
package com.briridex.server;

public class HomeApi {
    static void register(CrmServer s) {
    }
}
