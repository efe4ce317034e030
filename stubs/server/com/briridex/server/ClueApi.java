/* Part of the backend replacement (see CrmServer): the Clue routes. */
package com.briridex.server;

public class ClueApi {
    static void register(CrmServer s) {
    }
}
