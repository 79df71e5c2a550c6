#!/usr/bin/env python3
"""Unpacks the classes.jar of every AAR in SRC into the class folder DEST (Maven puts no AAR on a class path)."""
import io, os, sys, zipfile

src, dest = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(src)) if os.path.isdir(src) else []:
    if name.endswith('.aar'):
        with zipfile.ZipFile(os.path.join(src, name)) as aar:
            if 'classes.jar' in aar.namelist():
                with zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))) as jar:
                    jar.extractall(dest)
