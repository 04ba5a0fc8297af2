/* Stand-in for the fmodex sound engine: the game only loads it, and nothing here plays sound. */
