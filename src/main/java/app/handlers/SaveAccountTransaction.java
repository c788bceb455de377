package app.handlers;

import de.lordenor.sailogy.model.Account;

public class SaveAccountTransaction implements app.realm.B.a_2 {
    public final Account account;

    public SaveAccountTransaction(AccountCallback callback, Account account) {
        this.account = account;
    }

    @Override
    public void a(app.realm.B realm) {
        realm.c(account);
    }
}
