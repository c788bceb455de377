/*
 * Marker interface with no members for the objects that PressureMonitor keeps in its listener
 * list.
 */
package app.log

interface PressureListener
