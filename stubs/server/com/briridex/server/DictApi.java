/* Part of the backend replacement (see CrmServer): the Dict routes. */
package com.briridex.server;

public class DictApi {
    static void register(CrmServer s) {
    }
}
