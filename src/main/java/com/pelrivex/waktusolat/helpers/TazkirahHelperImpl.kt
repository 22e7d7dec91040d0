/*
 * Maps getTazkirah onto TazkirahService.getTazkirahList, passing the page through and returning
 * the Response untouched.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.services.TazkirahService

class TazkirahHelperImpl(private val service:TazkirahService):TazkirahHelper{
    override suspend fun getTazkirah(page: Int) = service.getTazkirahList(page)
}
