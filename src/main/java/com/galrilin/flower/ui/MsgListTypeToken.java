/*
 * Subclasses Gson's TypeToken so that getType returns the generic type ArrayList<MsgList> used by
 * MsgListHandler.
 */
package com.galrilin.flower.ui;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.MsgList;

import java.util.ArrayList;

class MsgListTypeToken extends TypeToken<ArrayList<MsgList>> {
    final MsgListHandler handler;

    MsgListTypeToken(MsgListHandler handler) {
        this.handler = handler;
    }
}
