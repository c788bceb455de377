package app.main;

import de.lordenor.sailogy.model.Account;

import io.realm.Realm;

/**
 * Transaction class for saving the account instance in the Realm.
 */
public class AccountSaveTransaction implements Realm.Transaction {

    public final Account account;

    /**
     * The callback argument is not kept. Only the account is held for execute.
     */
    public AccountSaveTransaction(AccountLoadCallback parent, Account account) {
        this.account = account;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(account);
    }
}
