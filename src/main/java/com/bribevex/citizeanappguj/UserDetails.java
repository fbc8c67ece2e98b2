package com.bribevex.citizeanappguj;

/**
 * The type of Emergencies' userDetails field, which nothing reads or sets.
 */
public class UserDetails {
}
