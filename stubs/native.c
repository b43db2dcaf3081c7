/*
 * Stand-in for libapollo.so (Tencent Apollo) and libgame.so (the Cocos2d-x engine with the game),
 * which BabyPK loads in its static block. Both are built from this file; neither engine is rebuilt,
 * so the libraries only have to load.
 */
