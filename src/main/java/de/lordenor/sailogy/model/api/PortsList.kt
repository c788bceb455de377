/*
 * One API page of ports, with Meta on paging and total count.
 */
package de.lordenor.sailogy.model.api

import de.lordenor.sailogy.model.port.Port

class PortsList ( // Konstruktor              // Zuordnung
        val data: List<Port>,
        val meta: Meta
)
