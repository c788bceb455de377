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
        // The account reply carries no bookings (they come page by page), so the stored ones stay.
        Account stored = realm.where(Account.class).equalTo("id", account.getId()).findFirst();
        if (stored != null) account.setBookings(stored.getBookings());
        realm.insertOrUpdate(account);
    }
}
