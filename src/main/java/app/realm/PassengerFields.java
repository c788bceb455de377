package app.realm;

/**
 * Realm对象数据库字段定义
 */
public interface PassengerFields {
    // id
    int realmGet$id();

    // first_name
    String realmGet$first_name();
    // last_name
    String realmGet$last_name();
    // birthday
    String realmGet$birthday();
    // birth_place
    String realmGet$birth_place();
    // citizenship
    String realmGet$citizenship();

    // passport
    String realmGet$passport();
    // passport_valid_to
    String realmGet$passport_valid_to();
    // full_address
    String realmGet$full_address();

    // sex
    String realmGet$sex();

}
