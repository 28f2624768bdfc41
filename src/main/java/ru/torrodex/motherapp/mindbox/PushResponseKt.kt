/*
 * Holds the single Klaxon instance PushResponse uses for JSON conversion; internal keeps it
 * module-scoped.
 */
@file:JvmName("PushResponseKt")

package ru.torrodex.motherapp.mindbox

import com.beust.klaxon.Klaxon

internal val klaxon = Klaxon()
