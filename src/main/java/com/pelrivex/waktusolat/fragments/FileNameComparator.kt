package com.pelrivex.waktusolat.fragments

import java.io.File

// File name comparator for sorting
class FileNameComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        // Case-sensitive ordering by name alone; files with equal names in different folders
        // compare equal.
        return compareValues(o1.name, o2.name)
    }
}
