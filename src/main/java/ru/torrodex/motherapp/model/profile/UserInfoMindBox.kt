/*
 * Declares an empty class with no fields, only a default no-argument constructor.
 */
package ru.torrodex.motherapp.model.profile

class UserInfoMindBox
