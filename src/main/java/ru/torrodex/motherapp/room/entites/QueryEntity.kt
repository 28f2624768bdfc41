/*
 * Wraps one mutable query string, given at construction and changeable later.
 */
package ru.torrodex.motherapp.room.entites

open class QueryEntity(var currentQuery: String)
