package com.jallerel.lionsclubsdistrict323g1App.model;

/**
 * Reply of the accept or reject request (1008): a status and a message, as BookingAuth.
 */
public class SubmitBooking extends BookingAuth {
}
