/*
 * Realm opened either from an OsSharedRealm or from a D configuration, which also hands D.a a
 * SchemaVersionInitializer; both paths build the u schema returned by l().
 */
package app.realm;

import app.realm.D;
import app.realm.u;

import io.realm.BaseRealm;
import io.realm.RealmSchema;
import io.realm.internal.OsSharedRealm;

public class AppRealm extends BaseRealm {
  public final RealmSchema schema;

  public AppRealm(OsSharedRealm sharedRealm) {
    super(sharedRealm);
    schema = new u(this);
  }

  public AppRealm(D configuration) {
    super(configuration, null);
    D.a(configuration.e_4, new SchemaVersionInitializer(this, configuration));
    schema = new u(this);
  }

  @Override
  public RealmSchema l() {
    return schema;
  }
}
