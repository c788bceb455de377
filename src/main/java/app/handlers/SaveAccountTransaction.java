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
        // The account reply carries no bookings (they come page by page), so the stored ones stay.
        Account stored = realm.where(Account.class).equalTo("id", account.getId()).findFirst();
        if (stored != null) account.setBookings(stored.getBookings());
        realm.insertOrUpdate(account);
    }
}
