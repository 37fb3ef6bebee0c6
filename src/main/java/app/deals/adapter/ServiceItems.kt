/*
 * ServicesResponse and ServiceList are both aliases of ServiceItems.
 */
package app.deals.adapter

import app.services.ServiceItem

data class ServiceItems(val serviceItems: List<ServiceItem>)

typealias ServicesResponse = ServiceItems

typealias ServiceList = ServiceItems
