#!/usr/bin/env bash
# Build step (Maven generate-sources): builds the bundled database from its SQL, unpacks the AAR
# libraries (classes into target/classes, res for aapt), makes R.java and the resource package
# with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
framework="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
rm -rf $T/generated-sources/r $T/res-gen
mkdir -p $T/generated-sources/r $T/res-gen/raw $T/classes $T/test-classes/com/android/tools
python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1],encoding="utf-8").read()); c.commit()' \
  src/main/db/dcidedb.sql $T/res-gen/raw/dcidedb
libres=()
extra=()
for lib in pagerslidingtabstrip:com.astuetz.pagerslidingtabstrip stickylistheaders:se.emilsjolander.stickylistheaders monitor:; do
  name=${lib%%:*}; pkg=${lib#*:}
  if [ ! -d $T/aar/$name ]; then
    mkdir -p $T/aar/$name && (cd $T/aar/$name && jar xf ../$name.aar)
  fi
  if [ -n "$pkg" ]; then
    (cd $T/classes && jar xf ../aar/$name/classes.jar)
    libres+=(-S $T/aar/$name/res)
    extra+=($pkg)
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -S $T/res-gen "${libres[@]}" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -A src/main/assets -I "$framework" -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
