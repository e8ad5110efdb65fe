/*
 * Declares an empty package-private class that has no members of its own.
 */
package com.solsarix.abnplay;

class PlaceholderClass
{
}
