/* Part of the backend replacement (see CrmServer): the Message routes. */
package com.briridex.server;

public class MessageApi {
    static void register(CrmServer s) {
    }
}
