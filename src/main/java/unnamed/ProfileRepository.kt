package unnamed

/** The app's API for profiles; the dashboard holds it but calls none of it yet. */
class ProfileRepository
