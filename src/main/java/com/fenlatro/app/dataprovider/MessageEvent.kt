/*
 * Defines two event messages, each carrying a tab position, a flight and an item position.
 */
package com.fenlatro.app.dataprovider

sealed class MessageEvent() {

    data class  DestChangeHome(val tabPos:Int?, val flightModel: FlightModel?, val itemPos:Int?) : MessageEvent()
    data  class  DestChangeOffer(val tabPos:Int?, val flightModel: FlightModel?, val itemPos:Int?) : MessageEvent()


}
