/*
 * Registers a Realm module whose schema is limited to the Route, Waypoint and Comment model
 * classes.
 */
package de.lordenor.sailogy.sailoxx

import app.cruise.model.Comment
import app.cruise.model.Route
import app.cruise.model.Waypoint
import io.realm.annotations.RealmModule

@RealmModule(classes = [Route::class, Waypoint::class, Comment::class])
class SailoxxModule
