package unnamed

/** A supertype that SupertypeLoopChecker passes through. */
class Layer
