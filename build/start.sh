#!/bin/bash
# The start command: builds the app, starts the stand-in station service on this machine, runs the app
# under Robolectric from its start (CountryRadiosApplication, then SplashActivity, which opens
# MainActivity; MainActivity's catalogue sync fills the database from the server) and shows what the
# main screen shows: its visible texts, and a PNG of the screen (target/start/main-screen.png).
# It is AppStartTest run alone; the server runs in-process on a free port.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false
echo "The main screen shows:"
cat target/start/main-screen.txt
echo "Picture of the screen: target/start/main-screen.png"
