/*
 * Loads the recent-contact list from the NIM SDK inside suspendExecute and picks out the entry
 * whose id matches the configured nimService so the view can show it on its own. For every other
 * contact it uses the locally cached user profile where one exists and collects the ids that have
 * none. Pairing then happens at once with presenter.pairContacts, or it is handed to
 * ContactLoadCallback after a remote fetch. A failed contact query goes to the view's onError.
 */
package app.contact

import app.api.suspendExecute
import app.core.SessionStore
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class GetContactListCoroutine(
    private val presenter: ContactPresenter
) : suspend () -> Unit {
        override suspend fun invoke() {
            val result = suspendExecute {
                NIMSDK.getMsgService().queryRecentContactsBlock()
            }
            if (result.isSuccess) {
                val contacts = result.get()
                // When getConf() returns null, each contact id is compared with null, so normally
                // no entry is picked here and the filter below keeps every contact.
                val recent =  contacts.firstOrNull {
                    it.contactId == SessionStore.getConf()?.nimService
                }
                recent?.let {
                    presenter.view?.showContact(it)
                }
                val contactList = contacts.filter {
                    it.contactId != SessionStore.getConf()?.nimService
                }
                val userList = mutableListOf<NimUserInfo>()
                val userIds = mutableListOf<String>()
                contactList.forEach {
                    val info = NIMSDK.getUserService().getUserInfo(it.contactId)
                    if (info == null) {
                        userIds.add(it.contactId)
                    } else {
                        userList.add(info)
                    }
                }
                // At most the first 150 uncached ids are requested; for example, 200 uncached ids
                // leave indices 150 to 199 out of this fetch.
                var list = userIds
                if (userIds.size > 150) {
                    // 最多请求前150个
                    list = userIds.subList(0, 150)
                }
                // If every profile was cached, contacts are paired right away; otherwise the
                // callback gets the cached profiles and the filtered contacts to finish pairing.
                if (list.isEmpty()) {
                    presenter.pairContacts(contactList, userList)
                } else {
                    NIMSDK.getUserService().fetchUserInfo(list).setCallback(
                        ContactLoadCallback(presenter, userList, contactList)
                    )
                }
            }
            result.getError()?.let {
                presenter.view?.onError(it)
            }
        }

}
