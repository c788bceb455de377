package app.handlers;

import de.lordenor.sailogy.model.Account;

import io.realm.Realm;

public class SaveAccountTransaction implements Realm.Transaction {
    public final Account account;

    public SaveAccountTransaction(AccountCallback callback, Account account) {
        this.account = account;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(account);
    }
}
