package com.albelix.legend.modal;

import org.parceler.Parcel;

/** A Legend site (club location) that schedule items take place at. */
@Parcel
public class Site extends LegendActivitySection {
}
