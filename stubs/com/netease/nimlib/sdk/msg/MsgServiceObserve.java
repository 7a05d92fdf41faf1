// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.MsgServiceObserve: incoming-message and
// recent-contact observers of the in-process IM (model/LocalIm.java), told on the main thread.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalIm;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public final class MsgServiceObserve {
    public void observeReceiveMessage(Observer<? super List<IMMessage>> observer, boolean register) {
        LocalIm.observe(LocalIm.receiveObservers, observer, register);
    }

    public void observeRecentContact(Observer<? super List<RecentContact>> observer, boolean register) {
        LocalIm.observe(LocalIm.recentObservers, observer, register);
    }
}
