/* Part of the backend replacement (see CrmServer): the Contact routes. */
package com.briridex.server;

public class ContactApi {
    static void register(CrmServer s) {
    }
}
