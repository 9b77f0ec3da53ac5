// Stand-in for the network inspector library's recorded-throwable entities (Chucker 3.x): the served
// library keeps them internal to its own module, so ThrowableDao names these. No member is used.
package com.chuckerteam.chucker.internal.data.entity

class RecordedThrowable

class RecordedThrowableTuple
